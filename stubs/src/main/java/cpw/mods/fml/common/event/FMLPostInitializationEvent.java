// Stand-in for FML 1.7.10's FMLPostInitializationEvent: the post-init loading stage.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {
}
