// Stand-in for FML 1.7.10's FMLInitializationEvent: the init loading stage.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
