/*
 * Declares inserting a session, reading the first or all sessions, and deleting every session.
 */
package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.Session;

import java.util.List;

public interface SessionDao {

    long insert(Session session);

    Session getFirst();

    List<Session> getAll();

    int deleteAll();
}
