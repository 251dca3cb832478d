/*
 * Three card kinds, each holding the fixed string that getTypeString returns.
 */
package com.amazon.firecard.card;

public enum CardType {
    ITEM("Item"), ITEM_GROUP("ItemGroup"), NAV_ITEM("NavItem");

    private final String mCardType;

    CardType(String cardType) {
        this.mCardType = cardType;
    }

    public String getTypeString() {
        return mCardType;
    }
}
