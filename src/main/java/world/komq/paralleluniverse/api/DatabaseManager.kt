package world.komq.paralleluniverse.api

import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.SchemaUtils
import org.jetbrains.exposed.sql.Table
import org.jetbrains.exposed.sql.transactions.transaction

import world.komq.paralleluniverse.api.data.playergame.PlayerStats
import world.komq.paralleluniverse.api.data.universal.AdminContents
import world.komq.paralleluniverse.api.data.universal.PlayerCoins
import world.komq.paralleluniverse.api.data.universal.PlayerFriends

/**
 * Connects once to each database on the MariaDB server named by the system properties database.url,
 * database.user and database.password, creating the database and its missing tables. A database
 * that can't be reached is logged once and stays null.
 */
object DatabaseManager {
    private val playerGame: Database? by lazy { connect("playergamedata", PlayerStats) }
    private val universal: Database? by lazy { connect("universaldata", PlayerCoins, PlayerFriends, AdminContents) }

    fun getPlayerGameDatabase(): Database? = playerGame

    fun getUniversalDatabase(): Database? = universal

    private fun connect(name: String, vararg tables: Table): Database? {
        val database = Database.connect(
            System.getProperty("database.url", "jdbc:mariadb://localhost:3306/") + name + "?createDatabaseIfNotExist=true",
            user = System.getProperty("database.user", "root"),
            password = System.getProperty("database.password", "")
        )
        return try {
            transaction(database) { SchemaUtils.create(*tables) }
            database
        } catch (e: Exception) {
            LoggerObject.logger.severe("[Database] $name 데이터베이스에 연결할 수 없습니다. (${e.message})")
            null
        }
    }
}
