/*
 * Overrides each AdInfo property with a public setter, so any caller can write them.
 */
package base.repository

class MutableAdInfo : AdInfo(){
    override var session: String = ""
    override var success:Boolean=false
    override var sspName:String?=null
}
