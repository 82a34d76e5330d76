/*
 * Exposed table with a single column, a player UUID string of up to 36 characters.
 */
package world.komq.paralleluniverse.api.data.universal

import org.jetbrains.exposed.sql.Table

object PlayerRanks : Table() {
    val uuid = varchar("uuid", 36)
}
