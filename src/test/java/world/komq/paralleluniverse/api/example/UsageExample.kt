/*
 * Needs the database set by the database.url, database.user and database.password properties. The
 * write calls' return values are ignored; only the reads at the end are printed.
 */
package world.komq.paralleluniverse.api.example

import java.util.UUID

import world.komq.paralleluniverse.api.data.internal.PlayerGameDataManagerImpl
import world.komq.paralleluniverse.api.data.internal.UniversalDataManagerImpl
import world.komq.paralleluniverse.api.enums.AssignType
import world.komq.paralleluniverse.api.enums.DataType
import world.komq.paralleluniverse.api.enums.GameType

/**
 * A caller's use of the library: writes one new player's data, then reads it back and prints it.
 */
fun main() {
    val player = UUID.randomUUID()
    val gameData = PlayerGameDataManagerImpl()
    val universalData = UniversalDataManagerImpl()

    gameData.playerIntStatData(player, GameType.PVP, DataType.COIN, AssignType.ADD, 30)
    // ADD 30 and then SUBTRACT 5 leave 25 PVP coins, which the read below prints.
    gameData.playerIntStatData(player, GameType.PVP, DataType.COIN, AssignType.SUBTRACT, 5)
    // Kills sit in the same PVP row as coins, so this SET changes the kills count and leaves coins
    // at 25.
    gameData.playerIntStatData(player, GameType.PVP, DataType.KILL, AssignType.SET, 4)
    universalData.playerCoins(player, AssignType.SET, 100)
    universalData.playerFriends(player, AssignType.SET, arrayListOf("alice", "bob"))
    universalData.adminLastLoginDate(player, AssignType.SET, "2026-12-17")

    println("player: $player")
    println("PVP coins: ${gameData.playerIntStatData(player, GameType.PVP, DataType.COIN, null, null)}")
    println("PVP kills: ${gameData.playerIntStatData(player, GameType.PVP, DataType.KILL, null, null)}")
    // The universal coin count is stored apart from PVP coins, so this prints 100, not 25.
    println("coins: ${universalData.playerCoins(player, null, null)}")
    // The empty list is ignored on a read; this prints the stored alice and bob.
    println("friends: ${universalData.playerFriends(player, null, arrayListOf())}")
    println("admin last login date: ${universalData.adminLastLoginDate(player, null, "")}")
}
