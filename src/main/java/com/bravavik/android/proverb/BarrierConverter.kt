/*
 * Converts server quest data into a Barrier holding playable questions. toBarrier is the entry
 * point: it copies stage, lucky bag and hint count, then buildQuestions sends each item by type to
 * a grid builder or a fill builder. A grid question is built in a fixed order of steps, and each
 * step reads what the previous one set on the same Question: answer list, proverbs placed on the
 * row-by-column grid, offsets relative to the used area, then links between characters that share
 * their text. A fill question takes its options from a JSON string list and its answers from
 * letters. Items that fail a check are dropped, and a barrier with no questions becomes null.
 */
package com.bravavik.android.proverb

import com.google.gson.Gson
import com.zm.common.utils.StringUtils
import com.zm.common.utils.Utils
import com.zm.gameproverb.data.Barrier
import com.zm.gameproverb.data.ItemQuestInfo
import com.zm.gameproverb.data.Proverb
import com.zm.gameproverb.data.ProverbCharacter
import com.zm.gameproverb.data.QuestInfo
import com.zm.gameproverb.data.Question
import com.zm.gameproverb.data.ServerBarrier
import com.zm.gameproverb.data.Type

import java.util.ArrayList
import java.util.HashMap

object BarrierConverter {

    /**
     * Returns null when no item yields a question, so callers get either a barrier with at least
     * one question or nothing; the stage, lucky bag and hint count set before that check are
     * discarded with it.
     */
    fun toBarrier(data: QuestInfo): Barrier? {
        val barrier = Barrier()
        barrier.stage = data.stage
        // Site and coin are copied only when the lucky bag is present and not empty; otherwise
        // they keep the Barrier's defaults.
        data.lucky_bag?.let { bag ->
            if (!Utils.isEmpty(bag)) {
                barrier.site = bag.site
                barrier.coin = bag.coin
            }
        }
        barrier.tipsRestTime = data.help_num

        val questions = buildQuestions(data.list)
        if (Utils.isEmpty(questions)) {
            return null
        }
        barrier.questionList = questions

        return barrier
    }

    /**
     * Keeps source order, and each question's index is its position in the server list, so skipped
     * items leave gaps: with a type 3 item at position 1, valid items at positions 0 and 2 keep
     * indexes 0 and 2.
     */
    private fun buildQuestions(list: List<ItemQuestInfo>?): ArrayList<Question> =
        ArrayList<Question>().apply {
            if (Utils.isEmpty(list)) return@apply
            list?.forEachIndexed { index, item ->
                val question = when (item.type) {
                    1 -> buildGridQuestion(item, index)
                    2 -> buildFillQuestion(item, index)
                    else -> null
                }
                if (Utils.isEmpty(question).not()) add(question!!)
            }
        }

    /**
     * Returns a question only when item_json is present, map_size gives a positive row and column,
     * and the later steps produce both proverbs and an answer-word list; every other case gives
     * null.
     */
    private fun buildGridQuestion(item: ItemQuestInfo, index: Int): Question? {
        if (Utils.isEmpty(item)) return null
        val jsonArray = item.item_json
        val answer = item.answer
        // The answer string is comma separated, for example "a,b,c" gives three answer words.
        val answerArray = answer.split(",").toList()
        if (StringUtils.trimToEmptyNull(jsonArray).not() && answerArray != null) {
            val question = Question().apply {
                questionType = 1
                this.index = index
                originJson = jsonArray
                id = item.id
            }
            // map_size has the form "rows*columns", for example "5*6" gives row 5 and column 6.
            val mapSizeArray = StringUtils.split(item.map_size, "*")
            if (!Utils.isEmpty(mapSizeArray) && mapSizeArray.size >= 2) {
                val row = StringUtils.toInt(mapSizeArray[0])
                val column = StringUtils.toInt(mapSizeArray[1])
                if (row > 0 && column > 0) {
                    // Row and column must be set before the steps below: buildProverbs reads them
                    // to place characters, computeRelativeOffsets works from those positions, and
                    // linkProverbCharacters needs both the proverbs and the answer list set here.
                    question.row = row
                    question.column = column

                    //answer list
                    applyAnswerList(question, answerArray)

                    //proverbs
                    buildProverbs(question, item, index)

                    //relative pos
                    computeRelativeOffsets(question, index)

                    //linked proverb character
                    linkProverbCharacters(question, index)

                    val proverbList = question.proverbList
                    val disturbList = question.proverbDisturbWordList
                    // A grid question without proverbs or without answer words is dropped as a
                    // whole.
                    if (Utils.isEmpty(proverbList) || Utils.isEmpty(disturbList)) return null
                    return question
                }
            }
        }
        return null
    }

    /**
     * Leaves answerList unchanged when there are no answer words.
     */
    private fun applyAnswerList(question: Question, answerArray: List<String>?) {
        if (Utils.isEmpty(question) || Utils.isEmpty(answerArray)) return
        question.answerList = ArrayList<String>().apply {
            answerArray?.forEach { item -> add(item) }
        }
    }

    /**
     * Each server entry gives a proverb's text, a 1-based start cell, a direction ("0" horizontal,
     * anything else vertical) and one show flag per character. Entries with missing fields, a
     * start below 1 or a flag count that differs from the text length are skipped, but the
     * remaining proverbs keep their position in the server list as their index.
     */
    private fun buildProverbs(question: Question, item: ItemQuestInfo, index: Int) {
        if (Utils.isEmpty(question) || Utils.isEmpty(item)) return
        question.index = index
        val list = parseServerBarriers(item.item_json)
        if (Utils.isEmpty(list)) return
        val row = question.row
        val column = question.column
        if (row <= 0 || column <= 0) return

        question.proverbList = ArrayList<Proverb>().apply {
            // This index shadows the method parameter and is the proverb's position in item_json;
            // it is what each character's relation Type records.
            list?.forEachIndexed { index, sb ->
                if (Utils.isEmpty(sb)) return@forEachIndexed
                val blanks = sb.blank
                val conent = sb.content
                val start = sb.start
                val direction = sb.direction
                if (Utils.isEmpty(blanks) || Utils.trimToEmptyNull(conent)
                    || Utils.trimToEmptyNull(start)
                    || Utils.trimToEmptyNull(direction)
                ) return@forEachIndexed

                val proverb = Proverb()
                val isHorizontal = StringUtils.equals(direction, "0")
                proverb.isHorizontal = isHorizontal
                proverb.index = index
                val start2 = StringUtils.toInt(start) - 1
                if (start2 < 0) return@forEachIndexed

                proverb.title = conent
                proverb.startIndex = start2

                val isShowList = ArrayList<String>().apply {
                    blanks?.forEach { add(it) }
                }
                proverb.blankIndex = isShowList
                if (conent.length != isShowList.size) return@forEachIndexed

                // Grid position from the 1-based start, row by row: with 5 columns, start 7 gives
                // start2 6, so rawX 1 and rawY 1.
                val reByPosX = start2 / column
                val reByPosY = start2 % column

                val cactList = ArrayList<ProverbCharacter>().apply {
                    for (i in conent.indices) {
                        if (i >= isShowList.size) break

                        val title = conent[i].toString()
                        // Stops at a blank character, so a proverb with an inner space keeps only
                        // the characters before it.
                        if (Utils.trimToEmptyNull(title)) break

                        add(ProverbCharacter().apply {
                            // Each character starts with a single relation naming its own proverb;
                            // linkProverbCharacters later merges these by character text.
                            val list = ArrayList<Type>().apply {
                                add(Type().apply {
                                    this.index = index
                                    this.title = conent
                                })
                            }
                            proverbRelationList = list
                            this.title = title
                            // Flag "1" sets isShow; any other flag value leaves it false.
                            isShow = StringUtils.equals("1", isShowList[i])
                            // Horizontal proverbs keep the row and advance the column, vertical
                            // ones advance the row; with start2 6 and 5 columns, the third
                            // character of a vertical proverb lands at rawX 3, rawY 1.
                            if (isHorizontal) {
                                rawX = reByPosX
                                rawY = reByPosY + i
                            } else {
                                rawX = reByPosX + i
                                rawY = reByPosY
                            }
                        })
                    }
                }
                proverb.proverbCharacterList = cactList

                add(proverb)
            }
        }
    }

    /**
     * Finds the bounding box of all placed characters and shifts them so the top-left used cell
     * becomes 0,0. For example, characters spanning rawX 1 to 3 and rawY 2 to 6 give relativeRow 3
     * and relativeColumn 5, and a character at rawX 2, rawY 4 gets relative position 1, 2.
     */
    private fun computeRelativeOffsets(question: Question, index: Int) {
        if (Utils.isEmpty(question) || index < 0) return
        val proverbList = question.proverbList
        if (Utils.isEmpty(proverbList)) return

        // Minimums start at the grid size and maximums at 0, so every character inside the grid
        // can only lower or raise them.
        var rawMinX = question.row
        var maxX = 0
        var rawMinY = question.column
        var maxY = 0
        if (rawMinX <= 0 || rawMinY <= 0) return
        proverbList.forEach { proverb ->
            if (Utils.isEmpty(proverb)) return@forEach
            val list = proverb.proverbCharacterList
            if (Utils.isEmpty(list)) return@forEach
            list.forEach { character ->
                if (Utils.isEmpty(character)) return@forEach
                val curX = character.rawX
                val curY = character.rawY
                if (rawMinX > curX) rawMinX = curX
                if (rawMinY > curY) rawMinY = curY

                if (maxX < curX) maxX = curX
                if (maxY < curY) maxY = curY
            }
        }
        val relativeRow = maxX - rawMinX + 1
        val relativeColumn = maxY - rawMinY + 1
        if (relativeRow <= 0 || relativeColumn <= 0) return
        question.relativeRow = relativeRow
        question.relativeColumn = relativeColumn

        // A second pass is needed because the offsets use the minimums over the whole question,
        // not just over the characters seen so far.
        proverbList.forEach { proverb ->
            if (Utils.isEmpty(proverb)) return@forEach
            val list = proverb.proverbCharacterList
            if (Utils.isEmpty(list)) return@forEach
            list.forEach { character ->
                if (Utils.isEmpty(character)) return@forEach
                character.relativeX = character.rawX - rawMinX
                character.relativeY = character.rawY - rawMinY
            }
        }
    }

    /**
     * Groups relation Types by character text across all proverbs, so a character shared by
     * crossing proverbs, or simply repeated, ends up listing every proverb it belongs to. It also
     * builds the answer-word list with its distractor flags.
     */
    private fun linkProverbCharacters(question: Question, index: Int) {
        if (Utils.isEmpty(question) || index < 0) return
        val proverbList = question.proverbList
        if (Utils.isEmpty(proverbList)) return

        val isShowList = ArrayList<String>()
        val hashList = HashMap<String, ArrayList<Type>>()
        proverbList.forEach { proverb ->
            if (Utils.isEmpty(proverb)) return@forEach
            val list = proverb.proverbCharacterList
            if (Utils.isEmpty(list)) return@forEach
            list.forEach { character ->
                if (Utils.isEmpty(character)) return@forEach
                val title = character.title
                val relationList = character.proverbRelationList
                if (Utils.trimToEmptyNull(title) || Utils.isEmpty(relationList)) return@forEach

                var list =
                    if (hashList.contains(title)) hashList[title] ?: ArrayList() else ArrayList()

                // Takes only the first relation; at this point each character still holds the
                // single Type set in buildProverbs.
                list.add(relationList[0])
                hashList[title] = list

                if (character.isShow) isShowList.add(title)
            }
        }

        // Answer words that are not shown in any proverb are distractors
        val disturbList = ArrayList<Type>()
        question.answerList?.forEach { answerTitle ->
            if (Utils.trimToEmptyNull(answerTitle)) return@forEach
            disturbList.add(Type().apply {
                title = answerTitle
                // For example, with shown characters A and B and answers B and C, B is not marked
                // as a distractor and C is.
                isDisturbe = Utils.isEmpty(isShowList) || !isShowList.contains(answerTitle)
            })
        }
        question.proverbDisturbWordList = disturbList

        // If no character had both text and relations, every character keeps its own
        // single-relation list.
        if (Utils.isEmpty(hashList)) return
        proverbList.forEach { proverb ->
            if (Utils.isEmpty(proverb)) return@forEach
            val list = proverb.proverbCharacterList
            if (Utils.isEmpty(list)) return@forEach
            list.forEach { character ->
                if (Utils.isEmpty(character)) return@forEach
                val title = character.title
                val relationList = hashList[title]
                if (Utils.isEmpty(relationList)) return@forEach
                // Every character with the same text gets the same list object, so a later change
                // through one character is seen by all of them.
                character.proverbRelationList = relationList
            }
        }
    }

    /**
     * Needs item_array, a non-blank question title, at least one answer letter and at least one
     * option parsed from item_array; otherwise it returns null.
     */
    private fun buildFillQuestion(item: ItemQuestInfo, index: Int): Question? {
        if (Utils.isEmpty(item)) return null
        val jsonArray = item.item_array
        if (Utils.trimToEmptyNull(jsonArray)) return null
        val question = Question().apply {
            questionType = 2
            this.index = index
            originJson = jsonArray
            id = item.id
        }

        val title = item.question
        if (Utils.trimToEmptyNull(title).not()) {
            question.title = title
        }

        if (Utils.trimToEmptyNull(title)) return null

        // Answer letters are comma separated, for example "A,C".
        val answerIndexArray = item.answer.split(",").toList()
        convertAnswerIndexes(question, answerIndexArray)
        if (Utils.isEmpty(question.answerIndex)) return null

        applyAnswerJson(question, jsonArray)
        if (Utils.trimToEmptyNull(question.title) || Utils.isEmpty(question.answerList)) return null

        return question
    }

    private fun convertAnswerIndexes(question: Question, indexList: List<String>?) {
        if (Utils.isEmpty(question) || Utils.isEmpty(indexList)) return

        // Letter options map to 1-based answer indexes
        val answers = ArrayList<String>()
        indexList?.let {
            indexList.forEachIndexed { index, answer ->
                if (Utils.trimToEmptyNull(answer)) return@forEachIndexed
                // Any non-blank value other than A, B or C maps to "4", so "A,D" gives ["1","4"]
                // and "E" also gives "4".
                when (answer) {
                    "A" -> answers.add("1")
                    "B" -> answers.add("2")
                    "C" -> answers.add("3")
                    else -> answers.add("4")
                }
            }
        }
        if (Utils.isEmpty(answers)) return

        question.answerIndex = answers
    }


    private fun applyAnswerJson(question: Question, jsonArray: String?) {
        if (Utils.isEmpty(question) || Utils.trimToEmptyNull(jsonArray)) return

        val array = parseAnswerStrings(jsonArray)
        if (Utils.isEmpty(array)) return

        question.answerList = array
    }

    /**
     * The TypeToken subclass keeps the ServerBarrier element type at runtime, which Gson needs for
     * a generic list; malformed JSON makes Gson throw, and nothing here catches it.
     */
    private fun parseServerBarriers(itemJson: String?): ArrayList<ServerBarrier>? {
        if (Utils.trimToEmptyNull(itemJson)) return null
        val type = ServerBarrierListToken().type
        return Gson().fromJson(itemJson, type)
    }

    /**
     * Parses item_array as a JSON array of strings, for example ["x","y"] gives two options.
     */
    private fun parseAnswerStrings(itemJson: String?): ArrayList<String>? {
        if (StringUtils.trimToEmptyNull(itemJson)) return null
        val type = StringListToken().type
        return Gson().fromJson(itemJson, type)
    }
}
