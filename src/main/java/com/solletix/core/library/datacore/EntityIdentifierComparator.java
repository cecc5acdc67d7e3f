/*
 * Orders entities by the hashCode of their identifiers, so entities whose identifiers hash alike
 * compare equal.
 */
package com.solletix.core.library.datacore;

import java.util.Comparator;

import org.apache.commons.collections4.comparators.NullComparator;

public class EntityIdentifierComparator implements Comparator<Entity<?>> {
	/**
	 * The false flag makes NullComparator sort null entities before all non-null ones.
	 */
	public static final NullComparator INSTANCE = new NullComparator(new EntityIdentifierComparator(), false);

	private EntityIdentifierComparator() {
	}

	@Override public int compare(Entity<?> entity, Entity<?> entity2) {
		int leftHash = entity.getIdentifier().hashCode();
		int rightHash = entity2.getIdentifier().hashCode();
		return Integer.compare(leftHash, rightHash);
	}
}
