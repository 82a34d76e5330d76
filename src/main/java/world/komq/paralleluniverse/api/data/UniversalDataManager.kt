/*
 * Declares calls that read or change a player's coins, friends list and admin last login date; the
 * tests pass a null assignType to read.
 */
package world.komq.paralleluniverse.api.data

import java.util.UUID

import world.komq.paralleluniverse.api.enums.AssignType

interface UniversalDataManager {
    fun playerCoins(playerUUID: UUID, assignType: AssignType?, amount: Int?): Int?

    fun playerFriends(playerUUID: UUID, assignType: AssignType?, newFriendsList: ArrayList<String>): ArrayList<String>?

    fun adminLastLoginDate(playerUUID: UUID, assignType: AssignType?, newDate: String): String?
}
