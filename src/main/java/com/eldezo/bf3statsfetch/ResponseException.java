/*
 * A checked exception that wraps a parsed API response and reads the status and error from it on
 * demand.
 */
package com.eldezo.bf3statsfetch;

import com.eldezo.bf3statsfetch.entities.ResultError;
import com.eldezo.bf3statsfetch.entities.ResultStatus;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.GenericResponse;

public class ResponseException extends Exception {
    
    private final GenericResponse response;

    public ResponseException(GenericResponse response) {
        this.response = response;
    }
        
    public ResultStatus getStatus() {
        return response.getStatus();
    }

    public ResultError getError() {
        return response.getError();
    }

    public GenericResponse getResponse() {
        return response;
    }
    
    public boolean isErrorResponse()
    {
        return response.isErrorResponse();
    }

    /**
     * Builds the text each time it is asked for. If the response's status or error accessors
     * throw, it falls back to the raw status and error fields, so logging the exception does not
     * itself fail.
     */
    @Override
    public String getMessage() 
    {
        String message;
        try {
            message = isErrorResponse() ?
                    String.format("Response with status: %s (%s)", getStatus(), getError()) :
                    String.format("Response with status: %s", getStatus());
        }
        catch(Exception e)
        {
            message = String.format("Response with status: %s (%s)", response.status, response.error);
        }
        return message;
    }
}
