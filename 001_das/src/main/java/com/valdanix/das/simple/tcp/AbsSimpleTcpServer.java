/*
 * Runs a Netty TCP server for devices on the configured port. Each accepted connection gets a
 * pipeline of the save handler, a new frame decoder from the subclass, a new SimpleDecoder and
 * SimpleEncoder around the shared resolver, and the shared InboundMsgHandler. start and stop are
 * synchronized and keyed on serverChannel, so repeated calls are no-ops.
 */
package com.valdanix.das.simple.tcp;

import com.valdanix.das.DasConfig;
import com.valdanix.das.core.IServer;
import com.valdanix.das.core.InboundMsgHandler;
import com.valdanix.das.core.SimpleMsgSaveHandler;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.das.simple.SimpleDecoder;
import com.valdanix.das.simple.SimpleEncoder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TCP设备接入服务：每个连接一个帧解码器，帧经解析器转为消息
 */
public abstract class AbsSimpleTcpServer implements IServer {
    private static final Logger LOG = LoggerFactory.getLogger(AbsSimpleTcpServer.class);

    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private ISimpleMsgResolver resolver;
    @Autowired
    private SimpleMsgSaveHandler msgSaveHandler;
    @Autowired
    private InboundMsgHandler inboundMsgHandler;

    /**
     * Created in start and shut down in stop. serverChannel being non-null marks the server as
     * running.
     */
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel serverChannel;

    /**
     * @return 每个连接新建的帧解码器
     */
    protected abstract ByteToMessageDecoder getFrameDecoder();

    /**
     * Subclasses supply only framing; everything else about the pipeline is fixed here.
     */
    @Override
    public synchronized void start() {
        // A second start while running returns without creating new event loops.
        if (serverChannel != null) {
            return;
        }
        // One boss thread accepts connections; the worker group uses Netty's default thread count
        // for I/O.
        bossGroup = new NioEventLoopGroup(1);
        workerGroup = new NioEventLoopGroup();
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Inbound order is save handler, frame decoder, SimpleDecoder, then
                        // InboundMsgHandler. Writes pass back through SimpleEncoder. A frame
                        // decoder holds partial-frame bytes and is not sharable, and Netty refuses
                        // to add a non-sharable instance to a second pipeline, so each connection
                        // needs a new one.
                        ch.pipeline().addLast(msgSaveHandler, getFrameDecoder(), new SimpleDecoder(resolver),
                                new SimpleEncoder(resolver), inboundMsgHandler);
                    }
                });
        int port = dasConfig.getDasProperties().getPort();
        // Blocks until the port is bound. A bind failure surfaces here as an exception and
        // serverChannel stays null.
        serverChannel = bootstrap.bind(port).syncUninterruptibly().channel();
        LOG.info("das {} listening on port {}", dasConfig.getDasNodeId(), port);
    }

    @Override
    @PreDestroy
    public synchronized void stop() {
        if (serverChannel != null) {
            // Closing the listening channel first stops new connections before the event loops
            // shut down. Clearing serverChannel lets start bind again later.
            serverChannel.close().syncUninterruptibly();
            serverChannel = null;
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
        }
    }
}
