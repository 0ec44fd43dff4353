/*
 * Pairs an enrollment with class and person uid strings; Room reads the enrollment's columns
 * flattened alongside both uid columns.
 */
package world.respect.datalayer.db.school.adapters

import androidx.room.Embedded
import world.respect.datalayer.db.school.entities.EnrollmentEntity

data class EnrollmentEntities(
    @Embedded
    val enrollment: EnrollmentEntity,
    val classUid: String,
    val personUid: String,
)
