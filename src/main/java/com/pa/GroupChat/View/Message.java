/*
 * Holds one chat message whose fields cannot change after it is built. The constructor is private,
 * so instances come only from the nested Builder. A caller creates a Builder with a type, chains
 * time, username and message in any order, and build copies those values into a new Message; any
 * field left unset stays null.
 */
package com.pa.GroupChat.View;

public class Message {

        /**
         * This is the only type constant defined here, though Builder accepts any int.
         */
        public static final int TYPE_MESSAGE = 0;

        private int mType;
        private String mMessage;
        private String mTime;
        private String mUsername;

        private Message() {
        }

        public int getType() {
                return mType;
        }

        public String getTime() {
                return mTime;
        }

        public String getUsername() {
                return mUsername;
        }


        public String getMessage() {
                return mMessage;
        }

        /**
         * Each build call returns a fresh Message, so one Builder can produce several messages
         * that share the same values.
         */
        public static class Builder {

                private final int mType;

                private String mTime;
                private String mMessage;
                private String mUsername;

                public Builder(int type) {
                        mType = type;
                }

                public Builder time(String time) {
                        mTime = time;
                        return this;
                }

                public Builder username(String username) {
                        mUsername = username;
                        return this;
                }

                public Builder message(String message) {
                        mMessage = message;
                        return this;
                }

                public Message build() {
                        Message data = new Message();
                        data.mType = mType;
                        data.mTime = mTime;
                        data.mUsername = mUsername;
                        data.mMessage = mMessage;
                        return data;
                }
        }


}
