/*
 * Exposed table of coins and kills per player UUID and game type name, each defaulting to zero.
 */
package world.komq.paralleluniverse.api.data.playergame

import org.jetbrains.exposed.sql.Table

object PlayerStats : Table() {
    val uuid = varchar("uuid", 36)
    val gametype = varchar("gametype", 32)
    val coins = integer("coins").default(0)
    val kills = integer("kills").default(0)
}
