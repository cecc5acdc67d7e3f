package com.solletix.core.models.settings;

import io.realm.RealmObject;

/**
 * Part of the store's schema (SolletixRealmModule); no code of the app reads or writes it.
 */
public class AnalyticsTrackerEntry extends RealmObject {
}
