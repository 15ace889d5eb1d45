package com.pa.database;

/**
 * One element of a tour API reply: status ("Successfull" or "Failure"), result (a JSON array as
 * text) and message (an ErrorCode.json code on failure).
 */
public class Response_GetSet {
    String status;
    String result;
    String message;

    /**
     * Values are kept as given. result stays text and must be parsed again as a JSON array, as
     * GlobalVar.firstResult does.
     */
    public Response_GetSet(String status, String result, String message) {
        this.status = status;
        this.result = result;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
