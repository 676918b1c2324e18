/*
 * Mutable holder for a single integer, cores, which starts at zero.
 */
package entity

class BHExtdataEntity {
    var cores: Int =0
}
