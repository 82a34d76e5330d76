/*
 * Reads or replaces one player's friends list in the PlayerFriends table inside an Exposed
 * transaction. A null assign type parses the stored string into the shared friendsList reference.
 * SET writes newFriendsList as one comma-separated string, updating the row when single finds it
 * and inserting when single throws NoSuchElementException. Any other assign type only logs an
 * error.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.update

import world.komq.paralleluniverse.api.LoggerObject
import world.komq.paralleluniverse.api.data.universal.PlayerFriends
import world.komq.paralleluniverse.api.enums.AssignType

/**
 * The branches yield a row, Unit, an update count or an insert statement, so the when's type
 * widens to Any.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
internal class PlayerFriendsTransaction(
    private val assignType: AssignType?,
    private val playerUUID: UUID,
    private val friendsList: Ref.ObjectRef<ArrayList<String>>,
    private val newFriendsList: ArrayList<String>,
) : (Transaction) -> Any {

    // A null assign type reads the current friends list
    override operator fun invoke(transaction: Transaction): Any = when (assignType) {
        null -> {
            try {
                PlayerFriends.select { PlayerFriends.uuid eq playerUUID.toString() }
                    .single().also {
                        // SET stores the names joined by ", ", so a stored "a, b" reads back as
                        // ["a", "b"] and an empty string as an empty list.
                        friendsList.element = ArrayList(it[PlayerFriends.friends].split(", ").filter(String::isNotEmpty))
                    }
            } catch (e: NoSuchElementException) {
                // With no row, friendsList keeps its previous value.
                LoggerObject.logger.severe("[UniversalData] UUID \"$playerUUID\"의 친구 목록을 가져 올 수 없습니다.")
            }
        }
        AssignType.SET -> {
            try {
                // 존재하면 update
                PlayerFriends.select { PlayerFriends.uuid eq playerUUID.toString() }
                    .single()
                PlayerFriends.update({ PlayerFriends.uuid eq playerUUID.toString() }) {
                    // ArrayList's toString gives "[a, b]", and stripping the brackets stores "a,
                    // b", the form the read branch splits on ", ". An empty list stores an empty
                    // string.
                    it[friends] = newFriendsList.toString().removePrefix("[").removeSuffix("]")
                }
            } catch (e: NoSuchElementException) {
                // 아니면 insert
                PlayerFriends.insert {
                    it[uuid] = playerUUID.toString()
                    it[friends] = newFriendsList.toString().removePrefix("[").removeSuffix("]")
                }
            }
        }
        else -> LoggerObject.logger.severe("[UniversalData] 잘못된 AssignType을 설정하셨습니다. (GET/SET 중 하나를 선택해주세요.)")
    }
}
