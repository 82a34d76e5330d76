/*
 * Holds one java.util.logging logger, named after this object, where the library reports its
 * failures.
 */
package world.komq.paralleluniverse.api

import java.util.logging.Logger

object LoggerObject {
    val logger: Logger = Logger.getLogger(LoggerObject::class.java.name)
}
