/*
 * Describes one configured spawn rule read by Gson. It holds an entity name, an optional weight
 * and group sizes, creature types, biome ids to add to or remove from, dimension ids, and two
 * flags. Values are exposed only through getters, and any array or boxed field missing from the
 * JSON is null.
 */
package com.pelravia.advancedspawncontrol.util;

import com.google.gson.annotations.SerializedName;

import net.minecraft.entity.EnumCreatureType;

public class MobSpawnInfo {

	@SerializedName(value = "Entity")
	private final String entity;

	@SerializedName(value = "Weight")
	private final Integer weight;

	@SerializedName(value = "Min")
	private final Integer min;

	@SerializedName(value = "Max")
	private final Integer max;

	@SerializedName(value = "Types")
	private final EnumCreatureType[] types;

	@SerializedName(value = "Modify Only")
	private boolean modifyOnly = true;

	@SerializedName(value = "Add To Biomes")
	private final int[] addToBiomes;

	@SerializedName(value = "Remove From All Biomes")
	private boolean removeFromAllBiomes = false;

	@SerializedName(value = "Remove From Biomes")
	private final int[] removeFromBiomes;

	@SerializedName(value = "Dimensions")
	private final int[] dimensions;

	/**
	 * Gson builds entries through this, so the two flags keep their defaults when left out.
	 */
	private MobSpawnInfo() {
		this(null);
	}

	/**
	 * Sets only the entity name; every other reference field is null and the two flags keep their
	 * initialiser values.
	 */
	public MobSpawnInfo(String entity) {
		this.entity = entity;
		this.weight = null;
		this.min = null;
		this.max = null;
		this.types = null;
		this.addToBiomes = null;
		this.removeFromBiomes = null;
		this.dimensions = null;
	}

	public String getEntity() {

		return this.entity;
	}

	public Integer getWeight() {

		return this.weight;
	}

	public Integer getMin() {

		return this.min;
	}

	public Integer getMax() {

		return this.max;
	}

	public EnumCreatureType[] getTypes() {

		return this.types;
	}

	public int[] getAddToBiomes() {

		return this.addToBiomes;
	}

	public int[] getRemoveFromBiomes() {

		return this.removeFromBiomes;
	}

	public boolean isRemoveFromAllBiomes() {

		return this.removeFromAllBiomes;
	}

	public boolean isModifyOnly() {

		return this.modifyOnly;
	}

	public int[] getDimensions() {

		return this.dimensions;
	}

}
