/*
 * Exposed table pairing a player UUID string with an integer coin count.
 */
package world.komq.paralleluniverse.api.data.universal

import org.jetbrains.exposed.sql.Table

object PlayerCoins : Table() {
    val uuid = varchar("uuid", 36)
    val coin = integer("coin")
}
