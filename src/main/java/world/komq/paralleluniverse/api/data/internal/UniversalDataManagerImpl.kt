/*
 * Each call builds a transaction object around a Ref and runs it on the universal database. The
 * database is fetched once per instance from DatabaseManager's lazy connection, so if that
 * connection failed, every call logs and returns null.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.transaction

import world.komq.paralleluniverse.api.DatabaseManager
import world.komq.paralleluniverse.api.LoggerObject
import world.komq.paralleluniverse.api.data.UniversalDataManager
import world.komq.paralleluniverse.api.enums.AssignType

/**
 * Runs the coins, friends list and admin login date transactions against the universal database.
 * Each returns what its transaction left in the Ref: the value read, the one read before a write,
 * or null.
 */
class UniversalDataManagerImpl: UniversalDataManager {
    /**
     * Null when DatabaseManager could not create the universal tables; being a val, it stays null
     * for this instance's lifetime.
     */
    private val db: Database? = DatabaseManager.getUniversalDatabase()

    override fun playerCoins(playerUUID: UUID, assignType: AssignType?, amount: Int?): Int? {
        // The Ref's element starts as null, so null is returned if the transaction is skipped or
        // never sets it.
        val coins = Ref.ObjectRef<Int>()
        runTransaction(PlayerCoinsTransaction(assignType, playerUUID, coins, amount))
        return coins.element
    }

    override fun playerFriends(playerUUID: UUID, assignType: AssignType?, newFriendsList: ArrayList<String>): ArrayList<String>? {
        val friendsList = Ref.ObjectRef<ArrayList<String>>()
        runTransaction(PlayerFriendsTransaction(assignType, playerUUID, friendsList, newFriendsList))
        return friendsList.element
    }

    override fun adminLastLoginDate(playerUUID: UUID, assignType: AssignType?, newDate: String): String? {
        val date = Ref.ObjectRef<String>()
        runTransaction(AdminLastLoginDateTransaction(assignType, playerUUID, date, newDate))
        return date.element
    }

    /**
     * Exposed's transaction runs the statement on the calling thread, so the Ref is filled before
     * the caller reads it.
     */
    private fun runTransaction(statement: (Transaction) -> Any) {
        if (db != null) {
            transaction(db, statement)
        } else {
            LoggerObject.logger.severe("[UniversalData] UniversalData 데이터베이스를 가져 올 수 없습니다.")
        }
    }
}
