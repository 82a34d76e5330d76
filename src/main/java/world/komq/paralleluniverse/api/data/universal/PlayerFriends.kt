/*
 * Exposed table pairing a player UUID string with a friends list kept as text.
 */
package world.komq.paralleluniverse.api.data.universal

import org.jetbrains.exposed.sql.Table

object PlayerFriends : Table() {
    val uuid = varchar("uuid", 36)
    val friends = text("friends")
}
