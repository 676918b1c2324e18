/*
 * Mutable holder for an integer coin count plus float amounts, all starting at zero.
 */
package entity

class CoinInfo {
    var coin: Int=0;
    var coin_today: Float=0f;
    var coin_total: Float=0f;
    var money:Float=0f;
}
