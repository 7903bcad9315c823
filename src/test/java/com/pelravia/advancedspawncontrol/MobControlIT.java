package com.pelravia.advancedspawncontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

import com.google.common.io.ByteStreams;
import com.pelravia.advancedspawncontrol.util.MobSpawnUtils;

import org.junit.Test;

/**
 * Each test writes a config into a fresh game folder, starts the launcher there as the README does
 * and reads its report.
 */
public class MobControlIT {

	/**
	 * Set by start and reused by every later restart, so a second run in one test reads the config
	 * left by the first.
	 */
	private File game;
	/**
	 * Written only by restart, after the child process ends.
	 */
	private int exitCode;

	@Test
	public void configTemplateIsWrittenThenReadAndMalformedStopsLoading() throws Exception {
		// A null config writes no file, so the file read next must have been created by the run
		// itself.
		String report = start(null);
		assertEquals(0, this.exitCode);
		String template = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		assertTrue(template, template.contains("\"Monster Max\": 70") && template.contains("\"Dimension Whitelist\": {}"));
		assertLine(report, "cap monster 70");

		// Editing the written template and restarting in the same folder shows the file is read
		// back, and the check after it shows the run leaves the edited value in place.
		write(template.replace("\"Monster Max\": 70", "\"Monster Max\": 33"));
		assertLine(restart(), "cap monster 33");
		assertTrue(new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8).contains("\"Monster Max\": 33"));

		// The truncated JSON must stop the run: Launch unwraps both InvocationTargetExceptions
		// (server main, then the event handler) and prints the IllegalStateException before
		// exiting with 1. The caps are printed only after loadMods returns, so no cap line may
		// appear.
		write("{\"Monster Max\": ");
		report = restart();
		assertNotEquals(0, this.exitCode);
		assertTrue(report, report.contains("IllegalStateException: MOB CONTROL COULD NOT READ FILE"));
		assertFalse(report, report.contains("cap monster"));
	}

	@Test
	public void creatureCapsComeFromTheConfig() throws Exception {
		// The report prints func_75601_b of each type, whose stub defaults are 70, 10, 15 and 5,
		// so each line shows the config value replaced the default.
		String report = start("{'Monster Max': 50, 'Creature Max': 20, 'Ambient Max': 3, 'Water Creature Max': 8}");
		assertLine(report, "cap monster 50");
		assertLine(report, "cap creature 20");
		assertLine(report, "cap ambient 3");
		assertLine(report, "cap waterCreature 8");
	}

	@Test
	public void removalsEmptyTheNamedBiomesAndMobs() throws Exception {
		String report = start("{'Remove All Mobs From Biomes': [2], 'Remove Mobs From All Biomes': ['Creeper'], 'Spawns': ["
				+ "{'Entity': 'Zombie', 'Types': ['monster'], 'Remove From Biomes': [1, 99]},"
				+ "{'Types': ['ambient'], 'Remove From Biomes': [0]}]}");
		// Plains keeps only Skeleton because Zombie was removed from biome 1 and Creeper from
		// every biome. The missing id 99 is only reported, since lines from the rest of the load
		// still appear.
		assertLine(report, "biome 2 Desert monster:");
		assertLine(report, "biome 2 Desert ambient:");
		assertLine(report, "biome 1 Plains monster: Skeleton 100 4-4");
		assertLine(report, "biome 0 Ocean monster:");
		assertLine(report, "biome 0 Ocean waterCreature:");
		assertLine(report, "biome 1 Plains ambient: Bat 10 8-8");
		assertTrue(report, report.contains("Biome with id: 99 does not exist."));
	}

	@Test
	public void spawnEntriesChangeListedMobs() throws Exception {
		String report = start("{'Spawns': [{'Entity': 'Cow', 'Types': ['creature'], 'Weight': 30, 'Min': 2, 'Max': 3, 'Add To Biomes': [1, 99]},"
				+ "{'Entity': 'Bat', 'Types': ['ambient'], 'Weight': 2}]}");
		// The existing Cow entry is rewritten in place to 30 2-3 rather than appended as a second
		// Cow. The Bat entry names no biome and no Min or Max, so every biome holding Bat gets
		// weight 2 and keeps 8-8, while Desert gets no Cow because it is not listed.
		assertLine(report, "biome 1 Plains creature: Sheep 12 4-4, Pig 10 4-4, Chicken 10 4-4, Cow 30 2-3");
		assertLine(report, "biome 0 Ocean ambient: Bat 2 8-8");
		assertLine(report, "biome 2 Desert ambient: Bat 2 8-8");
		assertLine(report, "biome 2 Desert creature:");
	}

	@Test
	public void dimensionSpawnsReachOnlyTheirDimensionsAndBiomes() throws Exception {
		String report = start("{'Spawns': [{'Entity': 'Ghast', 'Types': ['creature'], 'Weight': 7, 'Min': 1, 'Max': 2, 'Dimensions': [-1], 'Add To Biomes': [1]}]}", "0", "-1");
		// The Ghast reaches only dimension -1's world generation; the shared biome list checked
		// below still has no Ghast.
		assertLine(report, "dim -1 worldgen 1 Plains: Sheep 4, Pig 4, Chicken 4, Cow 4, Ghast 1");
		assertLine(report, "dim -1 worldgen 2 Desert:");
		assertLine(report, "dim 0 worldgen 1 Plains: Sheep 4, Pig 4, Chicken 4, Cow 4");
		assertLine(report, "biome 1 Plains creature: Sheep 12 4-4, Pig 10 4-4, Chicken 10 4-4, Cow 8 4-4");
	}

	@Test
	public void blacklistsAndWhitelistsFilterEachDimension() throws Exception {
		String report = start("{'Dimension Blacklist': {'0': {'Types': ['monster'], 'Entities': ['Pig']}},"
				+ "'All Dimension Blacklist': [{'Entities Of Types': {'ambient': ['Bat']}, 'Types': ['waterCreature']}],"
				+ "'Dimension Whitelist': {'0': {'Entities': ['Zombie'], 'Types': ['waterCreature', 'creature']}}}", "0", "1");
		// Traced for dimension 0: Zombie passes the monster type blacklist because it is
		// whitelisted by name, Pig stays out of creature although creature is whitelisted, Bat is
		// removed everywhere, and the waterCreature whitelist outranks the all-dimension type
		// blacklist, so Squid passes. Dimension 1 has only the all-dimension rules.
		assertLine(report, "dim 0 biome 1 Plains monster: Zombie 100 4-4");
		assertLine(report, "dim 0 biome 1 Plains creature: Sheep 12 4-4, Chicken 10 4-4, Cow 8 4-4");
		assertLine(report, "dim 0 biome 1 Plains ambient:");
		assertLine(report, "dim 0 biome 1 Plains waterCreature: Squid 10 4-4");
		assertLine(report, "dim 1 biome 1 Plains monster: Zombie 100 4-4, Skeleton 100 4-4, Creeper 100 4-4");
		assertLine(report, "dim 1 biome 1 Plains creature: Sheep 12 4-4, Pig 10 4-4, Chicken 10 4-4, Cow 8 4-4");
		assertLine(report, "dim 1 biome 0 Ocean ambient:");
		assertLine(report, "dim 1 biome 0 Ocean waterCreature:");
	}

	@Test
	public void worldGenerationSpawnsGoThroughTheDimensionLists() throws Exception {
		String report = start("{'Dimension Blacklist': {'0': {'Entities': ['Cow']}}}", "0", "1");
		// A dimension blacklist also filters world generation: dimension 0 loses its four Cows,
		// dimension 1 keeps them.
		assertLine(report, "dim 0 worldgen 1 Plains: Sheep 4, Pig 4, Chicken 4");
		assertLine(report, "dim 1 worldgen 1 Plains: Sheep 4, Pig 4, Chicken 4, Cow 4");
	}

	@Test
	public void modifyOnlyAndRemoveFromAllBiomesAreReadFromTheConfig() throws Exception {
		String report = start("{'Spawns': [{'Entity': 'Ghast', 'Types': ['creature'], 'Weight': 3, 'Modify Only': false, 'Add To Biomes': [1]},"
				+ "{'Entity': 'Zombie', 'Types': ['creature'], 'Weight': 5, 'Add To Biomes': [1]},"
				+ "{'Entity': 'Item', 'Types': ['creature'], 'Modify Only': false, 'Add To Biomes': [1]},"
				+ "{'Entity': 'Skeleton', 'Types': ['monster'], 'Remove From All Biomes': true},"
				+ "{'Types': ['ambient'], 'Remove From All Biomes': true}]}");
		// Modify Only false lets Ghast be added; Zombie, without it, is not added because it has
		// no creature entry, and Item is not added although Modify Only is false.
		assertLine(report, "biome 1 Plains creature: Sheep 12 4-4, Pig 10 4-4, Chicken 10 4-4, Cow 8 4-4, Ghast 3 4-4");
		assertLine(report, "biome 0 Ocean monster: Zombie 100 4-4, Creeper 100 4-4");
		assertLine(report, "biome 1 Plains ambient:");
		assertLine(report, "biome 2 Desert ambient:");
	}

	@Test
	public void removeAllMobsFromAllBiomesClearsBeforeAdditions() throws Exception {
		// Cow must survive in Desert, so the clearing has to run before the additions; otherwise
		// it would be removed too.
		String report = start("{'Remove All Mobs From All Biomes': true, 'Spawns': [{'Entity': 'Cow', 'Types': ['creature'], 'Weight': 9, 'Modify Only': false, 'Add To Biomes': [2]}]}");
		assertLine(report, "biome 1 Plains creature:");
		assertLine(report, "biome 8 Hell monster:");
		assertLine(report, "biome 2 Desert creature: Cow 9 4-4");
	}

	@Test
	public void blacklistAllFlagsLetOnlyWhitelistsThrough() throws Exception {
		// With every entity blacklisted, only names pass: Cow directly, Zombie through Entities Of
		// Types monster, while the ambient type whitelist lets no Bat through. Dimension 1 has no
		// whitelist, so it ends empty.
		String report = start("{'Blacklist All Entities': true, 'Dimension Whitelist': {'0': {'Entities': ['Cow'], 'Types': ['ambient'], 'Entities Of Types': {'monster': ['Zombie']}}}}", "0", "1");
		assertLine(report, "dim 0 biome 1 Plains creature: Cow 8 4-4");
		assertLine(report, "dim 0 biome 1 Plains monster: Zombie 100 4-4");
		assertLine(report, "dim 0 biome 1 Plains ambient:");
		assertLine(report, "dim 1 biome 1 Plains creature:");

		// A second start in a new folder with no dimension arguments, so the server reports
		// dimension 0 only; Bat stays out because its entity blacklist outranks the ambient type
		// whitelist.
		report = start("{'Blacklist All Types': true, 'Dimension Blacklist': {'0': {'Entities': ['Bat']}}, 'Dimension Whitelist': {'0': {'Types': ['ambient', 'waterCreature'], 'Entities': ['Pig']}}}");
		assertLine(report, "dim 0 biome 1 Plains creature: Pig 10 4-4");
		assertLine(report, "dim 0 biome 1 Plains waterCreature: Squid 10 4-4");
		assertLine(report, "dim 0 biome 1 Plains ambient:");
		assertLine(report, "dim 0 biome 1 Plains monster:");
	}

	@Test
	public void dimensionSpawnsApplyFromTheFirstListAndLeaveTheBiomeAlone() throws Exception {
		String report = start("{'Spawns': [{'Entity': 'Cow', 'Types': ['creature'], 'Weight': 40, 'Dimensions': [-1], 'Add To Biomes': [1]},"
				+ "{'Entity': 'Ghast', 'Types': ['creature'], 'Weight': 7, 'Min': 1, 'Max': 2, 'Dimensions': [-1], 'Add To Biomes': [1]}]}", "-1", "0");
		// Both entries for dimension -1 apply: the existing Cow is changed to 40 and Ghast is
		// added as 7 1-2, while dimension 0 keeps the biome's own Cow 8.
		assertLine(report, "dim -1 biome 1 Plains creature: Sheep 12 4-4, Pig 10 4-4, Chicken 10 4-4, Cow 40 4-4, Ghast 7 1-2");
		assertLine(report, "dim 0 biome 1 Plains creature: Sheep 12 4-4, Pig 10 4-4, Chicken 10 4-4, Cow 8 4-4");
	}

	@Test
	public void addMobToAllBiomesAddsTheNamedMob() {
		// Runs in this JVM on the biomes it loads, not through the launcher; each biome's ambient
		// list must end with the new entry.
		MobSpawnUtils.addMobToAllBiomes("Ghast", EnumCreatureType.ambient, 6, 1, 2);
		for (BiomeGenBase biome : MobSpawnUtils.getAllBiomes()) {
			List<BiomeGenBase.SpawnListEntry> ambient = biome.func_76747_a(EnumCreatureType.ambient);
			BiomeGenBase.SpawnListEntry added = ambient.get(ambient.size() - 1);
			assertEquals(EntityList.field_75625_b.get("Ghast"), added.field_76300_b);
			assertEquals(Arrays.asList(6, 1, 2), Arrays.asList(added.field_76292_a, added.field_76301_c, added.field_76299_d));
		}
	}

	/** Starts the game in a fresh folder with this config (single quotes stand for double ones), or none when null. */
	private String start(String config, String... dimensions) throws Exception {
		this.game = Files.createTempDirectory("game").toFile();
		if (config != null) {
			// Every apostrophe becomes a double quote, so a test config cannot hold a literal
			// apostrophe.
			write(config.replace('\'', '"'));
		}
		return restart(dimensions);
	}

	private String restart(String... dimensions) throws Exception {
		// The --add-opens flags are what Launch's field-filter step needs; the class path holds
		// the mod jar, so it must be built before these tests run.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"--add-opens", "java.base/jdk.internal.reflect=ALL-UNNAMED", "--add-opens", "java.base/java.lang.reflect=ALL-UNNAMED",
				"-cp", new File("target/lib").getAbsolutePath() + "/*" + File.pathSeparator + new File("target/AdvancedSpawnControl-0.9.0.jar").getAbsolutePath(),
				"net.minecraft.launchwrapper.Launch"));
		// The dimension ids reach the server's main; with none, it reports dimension 0.
		command.addAll(Arrays.asList(dimensions));
		// Runs inside the game folder, where configFile puts the config; stderr is merged so
		// Launch's failure message lands in the report.
		Process process = new ProcessBuilder(command).directory(this.game).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full pipe.
		String report = new String(ByteStreams.toByteArray(process.getInputStream()), StandardCharsets.UTF_8);
		this.exitCode = process.waitFor();
		return report;
	}

	private File configFile() {
		return new File(this.game, "config/AdvancedSpawnControl.json");
	}

	private void write(String config) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Wrapping in newlines demands a whole line: "biome 1 Plains ambient:" does not match "biome 1
	 * Plains ambient: Bat 10 8-8". The report's very first line can never match.
	 */
	private static void assertLine(String report, String line) {
		assertTrue(line + "\nnot in:\n" + report, report.contains("\n" + line + "\n"));
	}
}
