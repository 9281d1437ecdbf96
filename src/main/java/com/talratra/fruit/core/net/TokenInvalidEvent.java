/*
 * Turns a result whose token was rejected into its own BaseResult subtype that keeps that result's
 * status and msg.
 */
package com.talratra.fruit.core.net;

public class TokenInvalidEvent extends BaseResult {
    /**
     * Copies msg and status from the result that signalled an invalid token.
     */
    public TokenInvalidEvent(BaseResult baseResult) {
        // 此error出现表示token无效
        setMsg(baseResult.getMsg());
        setStatus(baseResult.getStatus());
    }
}
