package com.drasario.domain;

import java.io.Serializable;

/**
 * @classDescription 协同意见回复类
 *
 */
public class OpinionReply implements Serializable {
}
