package com.zm.gameproverb.adapter

import android.graphics.Point
import android.view.View
import androidx.core.content.ContextCompat
import com.bravavik.android.listener.OnActionListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.gameproverb.R
import com.zm.gameproverb.data.CharacterTips
import com.zm.gameproverb.data.IdiomViewPosition
import com.zm.gameproverb.data.Proverb
import com.zm.gameproverb.data.ProverbCharacter
import com.zm.gameproverb.data.ProverbCharacterWrapper
import com.zm.gameproverb.data.Type

/**
 * The idiom board: one item per cell, row by row. A picked word fills the selected open cell;
 * each idiom is checked once all its cells hold a word, and the board is solved when every idiom
 * is right. Events go to the board listener with these codes: 3 a word is taken back (data: the
 * Type), 4 the board is solved, 5 an idiom is right (data: its index), 6 a help (data:
 * CharacterTips), 7 the cells the coins fly from, 8 an idiom is wrong, 11/12 the cells of a right
 * or wrong idiom (data: IdiomViewPosition).
 */
class SelectIdiomBoardWordAdapter(
    positions: MutableList<Int>,
    var characterWrappers: Array<Array<ProverbCharacterWrapper?>>?,
    private val row: Int,
    private val column: Int
) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_select_idiom_word_show, positions) {

    /** Set once the board is solved; nothing can be changed afterwards. */
    var isLocked = false
    /**
     * The open cell the next picked word goes into. Null when none is selected.
     */
    private var selected: Point? = null
    private var proverbList: List<Proverb> = ArrayList()
    private var boardListener: OnActionListener<Int?>? = null
    /**
     * The word placed in each filled cell, so taking it back can return that word to the picker.
     */
    private val filledTypes = HashMap<ProverbCharacter, Type>()

    /**
     * Clicks go through onCellClick, which ignores everything once locked.
     */
    init {
        setOnItemClickListener { _, _, position -> onCellClick(position) }
    }

    fun setFirstSelect(point: Point?, proverbIndex: Int) {
        // A point with a negative coordinate clears the selection.
        selected = if (point != null && point.x >= 0 && point.y >= 0) point else null
    }

    fun setProverbList(list: ArrayList<Proverb>) {
        proverbList = list
    }

    fun setOnBoardEventListener(listener: OnActionListener<Int?>) {
        boardListener = listener
    }

    private fun cell(x: Int, y: Int): ProverbCharacter? =
        characterWrappers?.getOrNull(x)?.getOrNull(y)?.proverbCharacter

    /** The cell's character as the board holds it (crossing idioms share one). */
    private fun cellOf(character: ProverbCharacter) = cell(character.relativeX, character.relativeY) ?: character

    private fun isOpen(c: ProverbCharacter) = !c.isShow

    private fun send(code: Int, data: Any?) {
        boardListener?.onAction(0, code, data)
    }

    private fun onCellClick(position: Int) {
        if (isLocked) return
        // Items are row-major, x the row and y the column: position 7 with 5 columns is row 1,
        // column 2.
        val x = position / column
        val y = position % column
        val character = cell(x, y) ?: return
        // Fixed cells can't be selected.
        if (!isOpen(character)) return
        // Clicking a filled cell takes its word back and leaves the emptied cell selected.
        if (character.isFilled) {
            takeBack(character)
        }
        selected = Point(x, y)
        notifyDataSetChanged()
    }

    private fun takeBack(character: ProverbCharacter) {
        character.isFilled = false
        character.shortTitle = ""
        send(3, filledTypes.remove(character))
    }

    /** Puts the picked word into the selected cell; with no cell selected the word goes back. */
    fun selectWord(index: Int, type: Type) {
        val point = selected
        val character = point?.let { cell(it.x, it.y) }
        // A word that can't be placed goes back with code 3, so the picker never loses it.
        if (isLocked || character == null || !isOpen(character) || character.isFilled) {
            send(3, type)
            return
        }
        character.isFilled = true
        character.shortTitle = type.title
        filledTypes[character] = type
        for ((proverbIndex, proverb) in proverbList.withIndex()) {
            // Only idioms through this cell are checked. cellOf maps each idiom's character to the
            // board's one, which is then compared by identity.
            if (proverb.proverbCharacterList.none { cellOf(it) === character }) continue
            // Idioms with an empty cell left are skipped. A complete one is judged again on every
            // word placed in it.
            val text = filledText(proverb) ?: continue
            val cells = IdiomViewPosition().apply { eachViewPosition = listOf(positionsOf(proverb)) }
            if (text == proverb.title) {
                send(11, cells)
                send(5, proverbIndex)
            } else {
                send(12, cells)
                send(8, null)
            }
        }
        // Selection moves to the first empty open cell in item order, not to the cell after this
        // one.
        selected = nextOpenCell()
        notifyDataSetChanged()
        // Solved only when no open cell is empty and every idiom reads right. Wrong fills keep the
        // board unlocked.
        if (selected == null && isSolved()) {
            // Locked before the events, so nothing on the board changes while the listener handles
            // them.
            isLocked = true
            // Code 7 gets every open cell's position, then code 4 ends the board.
            send(7, IdiomViewPosition().apply { lastViewPosition = openPositions().toIntArray() })
            send(4, null)
        }
    }

    /** The idiom as filled in so far, or null while a cell of it is still empty. */
    private fun filledText(proverb: Proverb): String? {
        val builder = StringBuilder()
        for (c in proverb.proverbCharacterList) {
            val board = cellOf(c)
            when {
                // Fixed cells count with their own title, filled ones with the placed word.
                !isOpen(board) -> builder.append(board.title)
                board.isFilled -> builder.append(board.shortTitle)
                else -> return null
            }
        }
        return builder.toString()
    }

    private fun isSolved() = proverbList.all { filledText(it) == it.title }

    /**
     * The idiom's cells in its own character order, in the same row-major numbering.
     */
    private fun positionsOf(proverb: Proverb) = proverb.proverbCharacterList.map { it.relativeX * column + it.relativeY }

    private fun openPositions() = data.filter { p -> cell(p / column, p % column)?.let { isOpen(it) } == true }

    private fun nextOpenCell(): Point? {
        // Scans in the adapter's item order.
        for (p in data) {
            val c = cell(p / column, p % column) ?: continue
            if (isOpen(c) && !c.isFilled) return Point(p / column, p % column)
        }
        return null
    }

    /** Takes every placed word back and selects the first open cell again. */
    fun resetSelection() {
        if (isLocked) return
        for (p in data) {
            val c = cell(p / column, p % column) ?: continue
            // Each take-back sends its own code 3, one event per word returned.
            if (isOpen(c) && c.isFilled) takeBack(c)
        }
        selected = nextOpenCell()
        notifyDataSetChanged()
    }

    /**
     * A help: sends the right word of the selected cell (or of the first wrongly filled cell, which
     * is emptied first) as CharacterTips, so the word is picked for it.
     */
    fun showTips() {
        if (isLocked) return
        var point = selected
        // With no selection, the first open cell whose shortTitle isn't its right word is emptied
        // and selected. If there is none, no help is given.
        if (point == null) {
            val wrong = data.firstOrNull { p ->
                cell(p / column, p % column)?.let { isOpen(it) && it.shortTitle != it.title } == true
            } ?: return
            // The !! holds, since the search above only matched existing cells.
            takeBack(cell(wrong / column, wrong % column)!!)
            point = Point(wrong / column, wrong % column)
            selected = point
        }
        val character = cell(point.x, point.y) ?: return
        send(6, CharacterTips().apply {
            // Both title and shortTitle carry the right word.
            title = character.title
            shortTitle = character.title
        })
    }

    fun clearCharacter(x: Int, y: Int) {
        // Only moves the selection. Any word already in the cell stays.
        selected = Point(x, y)
    }

    /**
     * Removes the record as it returns it, so a second call for the same cell gives null.
     */
    fun findSelectedType(character: ProverbCharacter): Type? = filledTypes.remove(character)

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val x = item / column
        val y = item % column
        val character = cell(x, y)
        // Positions without a character are gaps in the grid. INVISIBLE keeps their space, so the
        // grid keeps its shape.
        if (character == null) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        val isSelected = selected?.let { it.x == x && it.y == y } == true
        holder.setText(R.id.tv_select_idiom_word, when {
            !isOpen(character) -> character.title
            character.isFilled -> character.shortTitle
            else -> ""
        })
        // A filled cell of a complete idiom that is wrong shows in red
        val wrong = character.isFilled && proverbList.any { p ->
            p.proverbCharacterList.any { cellOf(it) === character } && filledText(p).let { it != null && it != p.title }
        }
        holder.setTextColor(R.id.tv_select_idiom_word, ContextCompat.getColor(context,
            if (wrong) R.color.game_accent else R.color.color_333333))
        // Empty open cells get the open background. Fixed and filled cells get the cell
        // background.
        holder.setBackgroundResource(R.id.v_select_idiom_word,
            if (isOpen(character) && !character.isFilled) R.color.game_board_open else R.color.game_board_cell)
        // The tips mark shows only on the selected cell.
        holder.setVisible(R.id.v_select_idiom_word_tips, isSelected)
    }
}
