/*
 * How a write changes a stored value; callers pass null to read it instead.
 */
package world.komq.paralleluniverse.api.enums

enum class AssignType {
    ADD, SUBTRACT, SET
}
