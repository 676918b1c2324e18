/*
 * Holds an ad request's outcome; setters are module-internal, so outside code only reads.
 */
package base.repository

open class AdInfo(){
    open var session: String=""
        internal set
    open var success:Boolean = false
        internal set
    open var sspName: String?=null
        internal set

}
