/*
 * A Serializable holder of public, mutable fields that puts an error code, an error message and
 * many payload fields side by side on one flat class. It nests itself through data, list and
 * box_site, so one object can carry a wrapped object and lists of the same shape, and toString is
 * its only method.
 */
package com.zm.gameproverb.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerBarrier implements Serializable {
    public  String type;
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
    public  String time;
    public  List<ServerBarrier> box_site;
    public  ArrayList<String> lucky_double_site;
    public  List<ServerBarrier> list;
    public ServerBarrier data;
    public String diomipoolver;

    @Override
    public String toString() {
        // Prints error_code under the label code and error_message under msg, leaves out
        // lucky_double_site and diomipoolver, and prints nested data, list and box_site entries
        // through this same method.
        return "ServerBarrier{" +
                "code='" + error_code + '\'' +
                ", msg='" + error_message + '\'' +
                ", data=" + data +
                ", list=" + list +
                ", box_site=" + box_site +
                ", time='" + time + '\'' +
                ", answer_word='" + answer_word + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", idioms=" + idioms +
                ", map_size='" + map_size + '\'' +
                ", answer=" + answer +
                ", item_json='" + item_json + '\'' +
                ", blank=" + blank +
                ", start='" + start + '\'' +
                ", content='" + content + '\'' +
                ", direction='" + direction + '\'' +
                ", question='" + question + '\'' +
                ", item_array='" + item_array + '\'' +
                ", site='" + site + '\'' +
                ", coin='" + coin + '\'' +
                '}';
    }
}
