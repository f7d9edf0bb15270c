/*
 * Splits a compact JWT into header, claims and signature. Parsing does not verify the signature.
 */
package com.tornevio.rabbit.print.utils;

import com.nimbusds.jwt.SignedJWT;

import java.text.ParseException;

/**
 * 解析服务端下发的 JWT（token / refreshToken），用于读取过期时间 exp。
 */
public class JwtUtil {
    public static SignedJWT parse(String token) throws ParseException {
        return SignedJWT.parse(token);
    }
}
