package com.zm.gameproverb.data;

/**
 * One board cell: the character shown there and the index of the proverb it was taken from (the
 * later proverb wins where two cross).
 */
public class ProverbCharacterWrapper {
    /**
     * Null until setProverbCharacter is called; nothing here checks it.
     */
    private ProverbCharacter proverbCharacter;
    private int proverbIndex;

    public ProverbCharacter getProverbCharacter() { return proverbCharacter; }
    public void setProverbCharacter(ProverbCharacter proverbCharacter) { this.proverbCharacter = proverbCharacter; }
    public int getProverbIndex() { return proverbIndex; }
    public void setProverbIndex(int proverbIndex) { this.proverbIndex = proverbIndex; }
}
