/*
 * Serializable message record whose identity is a random UUID string made at construction. equals,
 * hashCode and toString all use that id, so two messages with identical content stay distinct,
 * while a deserialized copy keeps its id and equals the message it came from. Several setters feed
 * differently named getters: setType feeds getLevel, setVendorId getTitle, setVendorName
 * getContent, setPhotoPath getSender, setTags getReceiver, setDish getTime, setShareQq isStarred
 * and setShareWeibo isRead.
 */
package com.beldavio.food.model;

import com.beldavio.food.Priority;

import java.io.Serializable;
import java.util.UUID;

public final class Message2 implements Serializable {

    private int level;
    private String title;
    private String content;
    private String extra;
    private String time;
    private String sender;
    private String receiver;
    /**
     * Both flags start false.
     */
    private boolean read = false;
    private boolean starred = false;
    /**
     * Priority and urgency both start as NORMAL rather than null.
     */
    private Priority priority = Priority.NORMAL;
    private Priority urgency = Priority.NORMAL;
    private String id;

    public Message2() {
        // Each new message gets a fresh random id, and no setter changes it afterwards.
        id = UUID.randomUUID().toString();
    }

    public int getLevel() {
        return level;
    }

    public void setType(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setVendorId(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setVendorName(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setPhotoPath(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setTags(String receiver) {
        this.receiver = receiver;
    }

    public String getTime() {
        return time;
    }

    public void setDish(String time) {
        this.time = time;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setUrgency(Priority urgency) {
        this.urgency = urgency;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setShareQq(boolean starred) {
        this.starred = starred;
    }

    public void setShareWeibo(boolean read) {
        this.read = read;
    }

    @Override
    public boolean equals(Object v) {
        boolean retVal = false;

        if (v != null) {
            Message2 other = (Message2)v;

            // Only ids are compared, so read state, starred state and priorities play no part.
            retVal = id.equals(other.id);
        }

        return retVal;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean isRead() {
        return read;
    }

    public boolean isStarred() {
        return starred;
    }

    public Priority getPriority() {
        return priority;
    }

    public Priority getUrgency() {
        return urgency;
    }

    public String getId() {
        return id;
    }

    public String toString() {
        return id;
    }

}
