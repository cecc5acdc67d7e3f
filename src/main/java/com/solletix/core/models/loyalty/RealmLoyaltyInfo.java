/*
 * Copies an account's loyalty response into a Realm object and rebuilds the membership level from
 * two flat columns when it is read. create asserts that a transaction is open on the given
 * Database and fills a new object made through it.
 */
package com.solletix.core.models.loyalty;

import com.solletix.core.jsonmodels.Account_loyalty;
import com.solletix.core.library.realm.Database;

import io.realm.RealmObject;

/**
 * An account's loyalty state as the server last returned it.
 */
public class RealmLoyaltyInfo extends RealmObject implements LoyaltyInfo {

    private Integer pointsBalance;
    /**
     * The level is stored as two nullable columns; getMembershipLevel joins them into one value.
     */
    private String membershipLevelId;
    private String membershipLevelTitle;

    @Override
    public Integer getPointsBalance() {
        return pointsBalance;
    }

    /**
     * Null when the server sent no membership level.
     */
    @Override
    public MembershipLevel getMembershipLevel() {
        // A level with only one of id or title set still gives a MembershipLevel, with the other
        // field null.
        if (membershipLevelId == null && membershipLevelTitle == null) {
            return null;
        }
        return new MembershipLevel(membershipLevelId, membershipLevelTitle);
    }

    public static RealmLoyaltyInfo create(Database db, Account_loyalty loyalty) {
        db.assertTransaction();

        RealmLoyaltyInfo info = db.createObject(RealmLoyaltyInfo.class);
        info.pointsBalance = loyalty.getPoints_balance();
        // Without a level in the response both columns stay null, so getMembershipLevel returns
        // null.
        if (loyalty.getMembership_level() != null) {
            info.membershipLevelId = loyalty.getMembership_level().getId();
            info.membershipLevelTitle = loyalty.getMembership_level().getTitle();
        }
        return info;
    }
}
