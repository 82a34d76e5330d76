/*
 * Runs inside an Exposed transaction to read or write an admin's last login date in AdminContents,
 * keyed by the UUID's string form. A null assign type reads the stored date and hands it back
 * through the shared [date] reference. SET updates the existing row, or inserts one when none
 * exists.
 */
package world.komq.paralleluniverse.api.data.internal

import java.util.UUID

import kotlin.jvm.internal.Ref

import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.update

import world.komq.paralleluniverse.api.LoggerObject
import world.komq.paralleluniverse.api.data.universal.AdminContents
import world.komq.paralleluniverse.api.enums.AssignType

internal class AdminLastLoginDateTransaction(
    private val assignType: AssignType?,
    private val playerUUID: UUID,
    private val date: Ref.ObjectRef<String>,
    private val newDate: String
) : Function1<Transaction, Any> {
    override fun invoke(transaction: Transaction): Any = when (assignType) {
        // No assign type: read the stored date into [date]
        null -> try {
            // single() throws NoSuchElementException when no admin row matches. The catch turns
            // that into a severe log message, and the caller's [date] keeps its previous value.
            val row = AdminContents.select{ (AdminContents.uuid eq playerUUID.toString()) }.single()
            date.element = row[AdminContents.lastlogindate]
            row
        } catch (e: NoSuchElementException) {
            LoggerObject.logger.severe("[UniversalData] 관리자 UUID \"$playerUUID\"의 마지막 로그인 날짜를 가져 올 수 없습니다.")
        }
        AssignType.SET -> try {
            // This select only checks that the row exists: with no match, single() throws and the
            // catch inserts a new row instead of updating.
            AdminContents.select{ (AdminContents.uuid eq playerUUID.toString()) }.single()
            AdminContents.update({ AdminContents.uuid eq playerUUID.toString() }) {
                it[lastlogindate] = newDate
            }
        } catch (e: NoSuchElementException) {
            AdminContents.insert {
                it[uuid] = playerUUID.toString()
                it[lastlogindate] = newDate
            }
        }
        else -> LoggerObject.logger.severe("[UniversalData] 잘못된 AssignType을 설정하셨습니다. (GET/SET 중 하나를 선택해주세요.)")
    }
}
