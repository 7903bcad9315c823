/*
 * Rewrites the bytecode of net.minecraft.world.SpawnerAnimals so its world-generation spawning
 * method takes biome spawn lists from Hooks.getSpawnableList instead of asking the biome directly.
 * transform parses the class and finds the method by its development or SRG name plus its full
 * descriptor. It then patches the spawn-list call and writes the class back, while bytes for any
 * other class name are returned as given. A missing method or call is logged and leaves that part
 * unchanged.
 */
package com.pelravia.advancedspawncontrol.core.modules;

import com.pelravia.advancedspawncontrol.core.ASCCore;
import com.pelravia.lib.core.ASMAdditionRegistry;
import com.pelravia.lib.core.module.IClassTransformerModule;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import squeek.asmhelper.com.pelravia.lib.ASMHelper;
import squeek.asmhelper.com.pelravia.lib.ObfHelper;

public class ModuleSpawnerAnimalsClass implements IClassTransformerModule {

	@Override
	public String getModuleName() {

		return "transformSpawnAnimalsClass";
	}

	@Override
	public boolean canBeDisabled() {

		return true;
	}

	@Override
	public String[] getClassesToTransform() {

		return new String[] { "net.minecraft.world.SpawnerAnimals" };
	}

	@Override
	public void registerAdditions(ASMAdditionRegistry transformer) {}

	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass) {

		ClassNode spawnAnimalsNode = ASMHelper.readClassFromBytes(basicClass);

		if (transformedName.equals("net.minecraft.world.SpawnerAnimals")) {
			ASCCore.log.info("Transforming class: " + transformedName);
			MethodNode performWorldGenSpawningMethod = ASMHelper.findMethodNodeOfClass(spawnAnimalsNode, !ObfHelper.isObfuscated() ? "performWorldGenSpawning" : "func_77191_a",
					"(Lnet/minecraft/world/World;Lnet/minecraft/world/biome/BiomeGenBase;IIIILjava/util/Random;)V");
			if (performWorldGenSpawningMethod != null) {
				transformPerformWorldGenSpawning(performWorldGenSpawningMethod);
			} else {
				// The class is still written back and returned, only without the patch.
				ASCCore.log.error("Could not find performWorldGenSpawning method in " + transformedName);
			}

			return ASMHelper.writeClassToBytes(spawnAnimalsNode);
		} else {
			return basicClass;
		}
	}

	// Redirects the getSpawnableList call to Hooks.getSpawnableList
	private void transformPerformWorldGenSpawning(MethodNode performWorldGenSpawningMethod) {

		// Locate the original getSpawnableList call
		AbstractInsnNode target = ASMHelper.find(performWorldGenSpawningMethod.instructions, new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/world/biome/BiomeGenBase",
				!ObfHelper.isObfuscated() ? "getSpawnableList" : "func_76747_a", "(Lnet/minecraft/entity/EnumCreatureType;)Ljava/util/List;", false));

		// Only the single node ASMHelper.find returns is redirected; with no match the method
		// stays exactly as loaded.
		if (target == null) {
			ASCCore.log.error("Unexpected instruction pattern in SpawnerAnimals.performWorldGenSpawning");
			return;
		}

		// At the original call the stack already holds the biome receiver and the creature type.
		// Loading world, x and z on top of them gives exactly the five arguments this static
		// descriptor expects, in that order.
		MethodInsnNode hook = new MethodInsnNode(Opcodes.INVOKESTATIC, "com/pelravia/advancedspawncontrol/core/Hooks", "getSpawnableList",
				"(Lnet/minecraft/world/biome/BiomeGenBase;Lnet/minecraft/entity/EnumCreatureType;Lnet/minecraft/world/World;II)Ljava/util/List;", false);

		// Push the world and the two coordinate arguments as extra hook parameters
		InsnList toInject = new InsnList();
		// These slot numbers assume a static method: slot 0 is the World, slot 1 the biome, and
		// slots 2 and 3 the first two int parameters, passed on as the hook's x and z.
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		toInject.add(new VarInsnNode(Opcodes.ILOAD, 2));
		toInject.add(new VarInsnNode(Opcodes.ILOAD, 3));

		// The loads have to be inserted while the target is still in the list to anchor them. set
		// then swaps the target for the hook at the same position.
		performWorldGenSpawningMethod.instructions.insertBefore(target, toInject);

		// replace the original call with the hook
		performWorldGenSpawningMethod.instructions.set(target, hook);
	}

}
