// Stand-in for the Easemob IM SDK 2.x: the body of a message.
package com.easemob.chat;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
}
