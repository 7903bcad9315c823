// Stand-in for the ASM helper that BNBGamingLib 2.1.0 bundles: reads, searches and writes classes with ASM's tree API.
package squeek.asmhelper.com.pelravia.lib;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class ASMHelper {

	public static ClassNode readClassFromBytes(byte[] bytes) {
		ClassNode classNode = new ClassNode();
		new ClassReader(bytes).accept(classNode, 0);
		return classNode;
	}

	/** Recomputes the maximum stack sizes; the frames stay as they were read. */
	public static byte[] writeClassToBytes(ClassNode classNode) {
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		classNode.accept(writer);
		return writer.toByteArray();
	}

	public static MethodNode findMethodNodeOfClass(ClassNode classNode, String methodName, String methodDesc) {
		for (MethodNode method : classNode.methods) {
			if (method.name.equals(methodName) && method.desc.equals(methodDesc)) {
				return method;
			}
		}
		return null;
	}

	/** The first instruction equal to the pattern: the same opcode and, for a method call, the same owner, name and descriptor. */
	public static AbstractInsnNode find(InsnList haystack, AbstractInsnNode needle) {
		for (AbstractInsnNode insn = haystack.getFirst(); insn != null; insn = insn.getNext()) {
			if (insn.getOpcode() == needle.getOpcode() && insn.getType() == needle.getType()) {
				if (!(needle instanceof MethodInsnNode)) {
					return insn;
				}
				MethodInsnNode call = (MethodInsnNode) insn, pattern = (MethodInsnNode) needle;
				if (call.owner.equals(pattern.owner) && call.name.equals(pattern.name) && call.desc.equals(pattern.desc)) {
					return insn;
				}
			}
		}
		return null;
	}
}
