/*
 * Holds a list of act strings plus a map from keys to string lists.
 */
package entity

data class BlackListEntity(val act_list: ArrayList<String>, val en_list: HashMap<String, ArrayList<String>>)
