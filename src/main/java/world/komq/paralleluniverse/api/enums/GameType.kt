/*
 * Names the game whose stats a call targets; the tests expect each game's stats to be kept apart.
 */
package world.komq.paralleluniverse.api.enums

enum class GameType {
    PVP, SURVIVAL
}
