/*
 * Pairs a player's UUID with the name recorded for it; neither field changes after construction.
 */
package com.pritalor.simpleperms.user;

import java.util.UUID;

public class User {

    private final UUID id;
    private final String name;

    public User(UUID id, String name){
        this.id = id;
        this.name = name;
    }

    public UUID getId(){
        return id;
    }

    public String getName(){
        return name;
    }

}
