/*
 * Picks which stat, coins or kills, a player game data call reads or writes.
 */
package world.komq.paralleluniverse.api.enums

enum class DataType {
    COIN, KILL
}
