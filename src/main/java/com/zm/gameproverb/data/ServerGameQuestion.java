/*
 * A Serializable set of public fields shaped like ServerBarrier, but it adds progress, stage and
 * help_num and nests itself through list and lucky_bag. It has no methods, so callers read and
 * write the fields directly.
 */
package com.zm.gameproverb.data;

import java.io.Serializable;
import java.util.List;

public class ServerGameQuestion implements Serializable {
    public  String type;
    public  String progress;
    public  String content;
    public  String start;
    public int error_code;
    public String error_message;
    public String site;
    public String id;
    public  String answer_word;
    public String direction;
    public String coin;
    public  List<String> idioms;
    public  String question;
    public  List<String> answer;
    public  String item_json;
    public  String item_array;
    public  String map_size;
    public  List<String> blank;
    public  String stage;
    public  int help_num;
    public  List<ServerGameQuestion> list;
    public ServerGameQuestion lucky_bag;
    public String diomipoolver;
}
