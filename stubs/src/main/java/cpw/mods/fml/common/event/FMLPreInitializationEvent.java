// Stand-in for FML 1.7.10's FMLPreInitializationEvent: the pre-init loading stage.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}
