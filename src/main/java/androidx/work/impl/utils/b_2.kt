/*
 * Hands out job scheduler ids from the work database's id sequence and keeps them within a fixed
 * range. When the stored value leaves that range, the id wraps back to 0 and the sequence is
 * reset.
 */
package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import java.util.concurrent.Callable

class b_2
/**
 * @param idGenerator The [IdGenerator] used to retrieve index from database.
 * @param upperLimitExclusive The largest id that is given away; allocated ids range from
 * `0` up to and including this value.
 */(
    val idGenerator: IdGenerator, val upperLimitExclusive: Int) : Callable<Int> {

    // The valid range starts from 0.
    val lowerLimitInclusive = 0

    override fun call(): Int {
        val workDatabase = idGenerator.workDatabase
        // only write back when need.
        val nextValue = workDatabase.nextId("next_job_scheduler_id")
        // The range is inclusive at both ends. With upperLimitExclusive 100, a value of 100 is
        // returned unchanged, while 101 or any negative value gives 0.
        val nextId = if (nextValue in lowerLimitInclusive..upperLimitExclusive) nextValue else lowerLimitInclusive
        // The reset writes nextId + 1, which is always 1, so the value after a wrapped 0 continues
        // from 1.
        if (nextValue !in lowerLimitInclusive..upperLimitExclusive) {
            workDatabase.preferenceDao()
                .insertPreference(Preference("next_job_scheduler_id", (nextId + 1).toLong()))
        }
        return nextId
    }
}
