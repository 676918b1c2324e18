package com.zm.common.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckUtilsTest {

    @Test
    fun anArrayOfAPrimitiveTypeIsEmptyByItsLength() {
        // An IntArray is not an Object array, so it has to count as empty by its length of 0.
        assertTrue(CheckUtils.isEmpty(IntArray(0)))
        assertFalse(CheckUtils.isEmpty(intArrayOf(3)))
    }
}
