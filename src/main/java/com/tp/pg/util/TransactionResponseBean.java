package com.tp.pg.util;

/**
 * The gateway's reply to a transaction request. Its callers only create it so far.
 */
public class TransactionResponseBean 
{
}
