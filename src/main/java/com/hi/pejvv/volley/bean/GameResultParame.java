/*
 * Request parameters identifying one game by its gameUniqueCode string.
 */
package com.hi.pejvv.volley.bean;

public class GameResultParame extends BaseParame {
    private String gameUniqueCode;

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }

    /**
     * Output shows gameUniqueCode only, not the inherited timestamp.
     */
    @Override
    public String toString() {
        return "GameResultParame{" +
                "gameUniqueCode='" + gameUniqueCode + '\'' +
                '}';
    }
}
