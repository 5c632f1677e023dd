/*
 * Keeps one recent-play row per game: an insert first deletes any rows with the same gameId,
 * inside one transaction.
 */
package com.welnonia.box.utils;

import com.welnonia.box.App;
import com.welnonia.box.greendao.DaoSession;
import com.welnonia.box.greendao.GameRecentRecordEntityDao;
import com.welnonia.box.model.dao.GameRecentRecordEntity;

import java.util.List;

/**
 * 最近玩过的游戏记录（表 GAME_RECENT_RECORD_ENTITY）
 */
public class GameRecentDbUtils {

    /**
     * 记录一次打开：每个游戏只保留一行，同一 gameId 的旧记录被新记录（最新时间）替换
     */
    public static void insertRecentGame(GameRecentRecordEntity entity) {
        DaoSession daoSession = App.getDaoSession();
        GameRecentRecordEntityDao dao = daoSession.getGameRecentRecordEntityDao();
        // Delete and insert run in one transaction, so no reader sees the game missing or listed
        // twice.
        daoSession.runInTx(() -> {
            // An entity with a null gameId skips the delete, so such rows are never merged.
            if (entity.getGameId() != null) {
                List<GameRecentRecordEntity> old = dao.queryBuilder()
                        .where(GameRecentRecordEntityDao.Properties.GameId.eq(entity.getGameId()))
                        .list();
                dao.deleteInTx(old);
            }
            // Inserted after the delete, so the new row, with the latest time, is the only one for
            // that game.
            dao.insert(entity);
        });
    }
}
