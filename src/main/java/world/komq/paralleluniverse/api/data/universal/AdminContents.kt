/*
 * Exposed table pairing a player UUID string with a last login date string.
 */
package world.komq.paralleluniverse.api.data.universal

import org.jetbrains.exposed.sql.Table

object AdminContents : Table() {
    val uuid = varchar("uuid", 36)
    val lastlogindate = varchar("lastlogindate", 64)
}
