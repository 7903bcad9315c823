/*
 * Holds a blacklist read by Gson from the keys "Entities", "Types" and "Entities Of Types". It
 * answers whether an entity name, a creature type, or a name under a given type is listed. Any
 * section left out of the JSON stays null and counts as listing nothing.
 */
package com.pelravia.advancedspawncontrol.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import net.minecraft.entity.EnumCreatureType;

public class BWList {

	@SerializedName(value = "Entities")
	private final List<String> entities = null;

	@SerializedName(value = "Types")
	private final List<EnumCreatureType> types = null;

	@SerializedName(value = "Entities Of Types")
	private final Map<EnumCreatureType, List<String>> entitiesOfTypes = null;

	public boolean isEntityBlacklisted(String entity) {

		return this.entities != null && this.entities.contains(entity);
	}

	public boolean isTypeBlacklisted(EnumCreatureType creatureType) {

		return this.types != null && this.types.contains(creatureType);
	}

	public List<String> getEntitiesOfType(EnumCreatureType creatureType) {

		// Returns null both when the whole map is absent and when the type has no entry in it.
		return this.entitiesOfTypes != null ? this.entitiesOfTypes.get(creatureType) : null;
	}

	public boolean isEntityOfTypeBlacklisted(String entity, EnumCreatureType creatureType) {

		List<String> entitiesOfType = this.getEntitiesOfType(creatureType);
		return entitiesOfType != null && entitiesOfType.contains(entity);
	}

	public boolean isEntityOrTypeBlacklisted(String entity, EnumCreatureType creatureType) {

		// True if any one of the three checks matches. For example, a name absent from Entities
		// still counts as blacklisted when its type appears in Types.
		return this.isEntityBlacklisted(entity) || this.isTypeBlacklisted(creatureType) || this.isEntityOfTypeBlacklisted(entity, creatureType);
	}

}
