/*
 * Holds one InviteEntity in a data class, giving value-based equality and copy.
 */
package world.respect.datalayer.db.school.adapters

import world.respect.datalayer.db.school.entities.InviteEntity

data class InviteEntities(val inviteEntity: InviteEntity)
